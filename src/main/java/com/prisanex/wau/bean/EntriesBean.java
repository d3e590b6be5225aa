/*
 * Data holder for an entry, carrying its id, type, name, description, count, urls, position,
 * timestamp, tags and cover, and inheriting the ad-holder field. It is Parcelable: writeToParcel
 * writes the fields in a fixed order, and the Parcel constructor, reached through CREATOR, reads
 * them back in that same order. The inherited adInfo is not written, so an entry rebuilt from a
 * parcel has no ad attached.
 */
package com.prisanex.wau.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class EntriesBean extends AdHolderBean implements Parcelable {
	/**
	 * CREATOR is the static field Android looks up to rebuild entries, and arrays of them, from a
	 * Parcel.
	 */
	public static final Creator<EntriesBean> CREATOR = new Creator<EntriesBean>() {
		@Override
		public EntriesBean createFromParcel(Parcel source) {
			return new EntriesBean(source);
		}

		@Override
		public EntriesBean[] newArray(int size) {
			return new EntriesBean[size];
		}
	};
	/**
	 * The id is a boxed Long so that an entry can have no id, and the parcel code keeps null
	 * distinct from zero.
	 */
	public Long id;
	private int type;
	private String name;
	private String desc;
	private int count;
	private String url;
	private String thumbUrl;
	private int position;
	private long timestamp;
	private List<String> tags;
	public String cover;

	/**
	 * The empty constructor leaves every field at its default, with the id, strings and tags null.
	 */
	public EntriesBean() {
	}


	public EntriesBean(Long id, int type, String name, String desc, int count, String url, String thumbUrl, int position, long timestamp, List<String> tags, String cover) {
		this.id = id;
		this.type = type;
		this.name = name;
		this.desc = desc;
		this.count = count;
		this.url = url;
		this.thumbUrl = thumbUrl;
		this.position = position;
		this.timestamp = timestamp;
		this.tags = tags;
		this.cover = cover;
	}

	/**
	 * Read order must match writeToParcel field for field. A field added in one place and not at
	 * the same spot in the other makes every later value come from the wrong position.
	 */
	protected EntriesBean(Parcel in) {
		// A leading flag byte tells whether an id follows: 0 means the id was null, and any other
		// value means a long id comes next.
		if (in.readByte() == 0) {
			id = null;
		} else {
			id = in.readLong();
		}
		this.type = in.readInt();
		this.name = in.readString();
		this.desc = in.readString();
		this.count = in.readInt();
		this.url = in.readString();
		this.thumbUrl = in.readString();
		this.position = in.readInt();
		this.timestamp = in.readLong();
		// createStringArrayList pairs with writeStringList, and a null tags list written out comes
		// back as null.
		this.tags = in.createStringArrayList();
		this.cover = in.readString();
	}

	/**
	 * Returns 0 because no file descriptors are written.
	 */
	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// For example, id 42 writes byte 1 then 42L, while a null id writes only byte 0.
		if (id == null) {
			dest.writeByte((byte) 0);
		} else {
			dest.writeByte((byte) 1);
			dest.writeLong(id);
		}
		dest.writeInt(this.type);
		dest.writeString(this.name);
		dest.writeString(this.desc);
		dest.writeInt(this.count);
		dest.writeString(this.url);
		dest.writeString(this.thumbUrl);
		dest.writeInt(this.position);
		dest.writeLong(this.timestamp);
		dest.writeStringList(this.tags);
		dest.writeString(this.cover);
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getDesc() {
		return desc;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	public int getCount() {
		return count;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getThumbUrl() {
		return thumbUrl;
	}

	public void setThumbUrl(String thumbUrl) {
		this.thumbUrl = thumbUrl;
	}

	public int getPosition() {
		return position;
	}

	public void setPosition(int position) {
		this.position = position;
	}

	public long getTimestamp() {
		return timestamp;
	}

	public void setTimestamp(long timestamp) {
		this.timestamp = timestamp;
	}

	public List<String> getTags() {
		return tags;
	}

	public void setTags(List<String> tags) {
		this.tags = tags;
	}

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public String getCover() {
		return cover;
	}

	public void setCover(String cover) {
		this.cover = cover;
	}

}
