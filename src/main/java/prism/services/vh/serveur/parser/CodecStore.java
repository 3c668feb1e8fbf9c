/*
 * Keeps one shared list of AvlData codecs and looks one up either by the exact class of a data
 * object or by the first byte of a raw buffer. Lookups only find codecs registered earlier, and
 * the earliest registered match wins.
 */
package prism.services.vh.serveur.parser;

import java.util.Enumeration;
import java.util.Vector;

public class CodecStore {

    private static CodecStore instance = null;

    static public synchronized CodecStore getInstance() {
        if (instance == null)
            instance = new CodecStore();
        return instance;
    }

    private CodecStore(){
    }

    final private Vector registeredCodecs = new Vector();

    public void register(AvlData dataCodec) {
        registeredCodecs.addElement(dataCodec);
    }

    @SuppressWarnings({"SynchronizeOnNonFinalField"})
    public synchronized AvlData getSuitableCodec(final AvlData avlData){
        for(Enumeration codecs = registeredCodecs.elements(); codecs.hasMoreElements();) {
            AvlData dataCodec =  (AvlData)codecs.nextElement();
            // Uses exact class equality, so a subclass of a codec's class matches nothing. A null
            // argument throws NullPointerException.
            if(dataCodec.getCodecClass().equals(avlData.getClass()))
                return dataCodec;
        }
        return null;
    }

    @SuppressWarnings({"SynchronizeOnNonFinalField"})
    public synchronized AvlData getSuitableCodec(final byte [] dataToDecode){
        for(Enumeration codecs = registeredCodecs.elements(); codecs.hasMoreElements();) {
            AvlData dataCodec =  (AvlData)codecs.nextElement();
            // Reads index 0 without a length check, so an empty buffer throws
            // ArrayIndexOutOfBoundsException. If no codec id matches, the method returns null.
            if(dataToDecode[0] == dataCodec.getCodecId())
                return dataCodec;
        }
        return null;
    }
}
