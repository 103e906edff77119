/*
 * Parcelable value holder whose fields are filled through setters or rebuilt from a Parcel.
 * writeToParcel and CREATOR.createFromParcel must handle the same ten fields in the same order,
 * because a Parcel carries no field names.
 */
package com.fenralia.app.newsmodule.model;

import android.os.Parcel;
import android.os.Parcelable;

public class UserCommentitem implements Parcelable {

	protected String AddTime;
	
	protected String URL;


	protected String content;

	//文章 id
	protected Long articleid;
	protected String title;
	protected int type;
	protected String area_grade;
	protected int anonymous_flag;
	protected Long id;
	//评论时间
	protected String AddTime_format;

 
	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public int getAnonymous_flag() {
		return anonymous_flag;
	}

	public void setAnonymous_flag(int anonymous_flag) {
		this.anonymous_flag = anonymous_flag;
	}

 

	public String getArea_grade() {
		return area_grade;
	}

	public void setArea_grade(String area_grade) {
		this.area_grade = area_grade;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public String getAddTime() {
		return AddTime;
	}

	public void setAddTime(String addTime) {
		AddTime = addTime;
	}

	public String getURL() {
		return URL;
	}

	public void setURL(String uRL) {
		URL = uRL;
	}

	 

	public Long getArticleid() {
		return articleid;
	}

	public void setArticleid(Long articleid) {
		this.articleid = articleid;
	}

 

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getAddTime_format() {
		return AddTime_format;
	}

	public void setAddTime_format(String addTime_format) {
		AddTime_format = addTime_format;
	}

	@Override
	public int describeContents() {
		// 0 means the parcel holds no file descriptors or other special objects.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Write order equals read order in createFromParcel: three strings, a long, a string, an
		// int, a string, an int, a long, a string. Adding or moving a field means changing both
		// places.
		dest.writeString(AddTime);
		dest.writeString(URL);
		dest.writeString(content);
		// writeLong takes a primitive, so articleid must be non-null when parceling; the same
		// holds for id below.
		dest.writeLong(articleid);
		dest.writeString(title);
		dest.writeInt(type);
		dest.writeString(area_grade);
		dest.writeInt(anonymous_flag);
		dest.writeLong(id);
		dest.writeString(AddTime_format);
	}

	public static Parcelable.Creator<UserCommentitem> CREATOR = new Creator<UserCommentitem>() {

		@Override
		public UserCommentitem[] newArray(int size) {
			return new UserCommentitem[size];
		}

		@Override
		public UserCommentitem createFromParcel(Parcel dest) {
			UserCommentitem commentArticlemodel = new UserCommentitem();
			commentArticlemodel.AddTime = dest.readString();
			commentArticlemodel.URL = dest.readString();

			commentArticlemodel.content = dest.readString();
			// readLong yields a primitive that is boxed here, so a rebuilt item never has a null
			// articleid or id.
			commentArticlemodel.articleid = dest.readLong();
			commentArticlemodel.title = dest.readString();
			commentArticlemodel.type = dest.readInt();
			commentArticlemodel.area_grade = dest.readString();
			commentArticlemodel.anonymous_flag = dest.readInt();
			commentArticlemodel.id = dest.readLong();
			commentArticlemodel.AddTime_format = dest.readString();

			return commentArticlemodel;
		}
	};
	/**
	 * userLevel is not parceled, so an item rebuilt through CREATOR has it at 0.
	 */
	public int userLevel;

}
