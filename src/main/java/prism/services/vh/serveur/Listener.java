package prism.services.vh.serveur;

import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;

/**
 * Serveur des boîtiers : écoute sur l'adresse et le port de la configuration
 * (/prism/teltonika/adresse, /prism/teltonika/port) et confie chaque connexion à un
 * ModuleHandler dans son propre fil.
 */
public class Listener implements Runnable {

	/** socket d'écoute */
	private ServerSocket serverSocket;

	/**
	 * Ouvre la socket d'écoute (le port est pris dès la construction)
	 * 
	 * @throws IOException port indisponible
	 */
	public Listener() throws IOException {
		String adresse = Launcher.getMyConfig().getStringParameter("/prism/teltonika/adresse", "localhost");
		int port = Launcher.getMyConfig().getIntParameter("/prism/teltonika/port", 8091);
		serverSocket = new ServerSocket(port, 50, InetAddress.getByName(adresse));
	}

	public void run() {
		Launcher.getMyConfig().getLogs().info("Serveur TELTONIKA en écoute sur " + serverSocket.getLocalSocketAddress());
		while (true) {
			try {
				Socket socket = serverSocket.accept();
				Launcher.getMyConfig().getLogs().debug("Connexion d'un boîtier " + socket);
				(new Thread(new ModuleHandler(socket))).start();
			} catch (IOException e) {
				Launcher.getMyConfig().getLogs().error("Erreur d'écoute des boîtiers", e);
			}
		}
	}
}
