/*
 * Holds map-server settings and a bounding box string; the four maxExtent getters work out the box
 * edges on demand by splitting that string.
 */
package prism.carto.flex.bean;

public class Bbox {

	private String mse = null;
	private String urlMapServer = null;
	private String mapFilePath = null;
	private String defaultLayers = null;
	private String layerRepartionEvenements = null;
	private String delegation = null;
	private String bbox = null;
	/**
	 * The maxExtent fields only keep the last value returned by their getter and are overwritten
	 * on every call; they stay null until then.
	 */
	private String maxExtent_left = null;
	private String maxExtent_bottom = null;
	private String maxExtent_right = null;
	private String maxExtent_top = null;

	public void setMse(String mse) {
		this.mse = mse;
	}

	public String getMse() {
		return mse;
	}

	public void setDelegation(String delegation) {
		this.delegation = delegation;
	}

	public String getDelegation() {
		return delegation;
	}

	public void setBbox(String bbox) {
		this.bbox = bbox;
	}

	public String getBbox() {
		return bbox;
	}

	/**
	 * Each edge getter splits bbox on commas and takes a fixed index: for "10,20,30,40" left is
	 * "10", bottom "20", right "30" and top "40". Parts are not trimmed, so "10, 20" yields " 20".
	 * A null bbox throws NullPointerException, and fewer than four parts throw
	 * ArrayIndexOutOfBoundsException.
	 */
	public String getMaxExtent_left() {
		maxExtent_left = this.bbox.split(",")[0];
		return maxExtent_left;
	}

	public String getMaxExtent_bottom() {
		maxExtent_bottom = this.bbox.split(",")[1];
		return maxExtent_bottom;
	}

	public String getMaxExtent_right() {
		maxExtent_right = this.bbox.split(",")[2];
		return maxExtent_right;
	}

	public String getMaxExtent_top() {
		maxExtent_top = this.bbox.split(",")[3];
		return maxExtent_top;
	}

	public void setUrlMapServer(String urlMapServer) {
		this.urlMapServer = urlMapServer;
	}

	public String getUrlMapServer() {
		return urlMapServer;
	}

	public void setMapFilePath(String mapFilePath) {
		this.mapFilePath = mapFilePath;
	}

	public String getMapFilePath() {
		return mapFilePath;
	}

	public void setDefaultLayers(String defaultLayers) {
		this.defaultLayers = defaultLayers;
	}

	public String getDefaultLayers() {
		return defaultLayers;
	}

	public void setLayerRepartionEvenements(String layerRepartionEvenements) {
		this.layerRepartionEvenements = layerRepartionEvenements;
	}

	public String getLayerRepartionEvenements() {
		return layerRepartionEvenements;
	}
}
