/*
 * Holds one cached row in memory: request type, URL, encoded parameters, response body and the
 * last update time in milliseconds.
 */
package cn.galvevio.youxi.cache;

public final class CacheEntry {
	private String type;
	private String url;
	private String param;
	private String body;
	private long lastTime;

	public final String getBody() {
		return this.body;
	}

	public final void setLastTime(long paramLong) {
		this.lastTime = paramLong;
	}

	public final void setType(String paramString) {
		this.type = paramString;
	}

	public final long getLastTime() {
		return this.lastTime;
	}

	public final void setUrl(String paramString) {
		this.url = paramString;
	}

	public final void setParam(String paramString) {
		this.param = paramString;
	}

	public final void setBody(String paramString) {
		this.body = paramString;
	}

	/**
	 * Concatenates the fields without separators around "json:", so type get, url /list, param a=1
	 * and body {} give "get /list?a=1json:{}"; a null field prints as "null".
	 */
	@Override
	public final String toString() {
		return new StringBuffer().append(
				String.valueOf(this.type) + " "
						+ this.url + "?"
						+ this.param).append(
				"json:"
						+ this.body).toString();
	}
}
