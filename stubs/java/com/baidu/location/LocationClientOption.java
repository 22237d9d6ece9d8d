package com.baidu.location;

/**
 * Stand-in for the Baidu location SDK's options, which is not served: the stand-in device takes
 * no options, so they are only accepted.
 */
public class LocationClientOption {
	/**
	 * Setters store nothing here, unlike Baidu's option object.
	 */
	public void setOpenGps(boolean open) {
	}

	public void setCoorType(String coorType) {
	}

	public void setServiceName(String serviceName) {
	}

	public void setPoiExtraInfo(boolean poiExtraInfo) {
	}

	public void setAddrType(String addrType) {
	}

	public void setPoiNumber(int poiNumber) {
	}

	public void disableCache(boolean disable) {
	}
}
