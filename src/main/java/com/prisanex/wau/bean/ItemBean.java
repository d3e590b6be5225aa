/*
 * Plain data holder for a titled item with an id, url, start and end values, an enabled flag,
 * priority and version. Its fields are public, and most are also reachable through getters and
 * setters.
 */
package com.prisanex.wau.bean;

public class ItemBean {

	public String title;
	public Long id;
	public String url;
	public long start;
	public long end;

	public ItemBean(){
		
	}
	public ItemBean(Long id,String title, String url, long start, long end) {
		super();
		this.id = id;
		this.title = title;
		this.url = url;
		this.start = start;
		this.end = end;
	}

	/**
	 * Defaults to true, so an item counts as enabled unless set otherwise. Priority and version
	 * default to 0.
	 */
	public boolean enabled = true;
	public int priority;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public long getStart() {
		return start;
	}

	public void setStart(long start) {
		this.start = start;
	}

	public long getEnd() {
		return end;
	}

	public void setEnd(long end) {
		this.end = end;
	}

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}



	public int version;
	
}
