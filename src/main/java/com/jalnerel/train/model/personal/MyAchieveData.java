/*
 * Holds one achievement record behind a plain getter and setter per field: paper id, title and
 * number, grade title and thumbnail, create time, score, pass flag, organization id and a delate
 * flag.
 */
package com.jalnerel.train.model.personal;

public class MyAchieveData {
	private int id;
	private int paper_id;
	private String paper_title;
	private int paper_number;
	private String grade_title;
	private String grade_thumbnail;
	/**
	 * create_time is the only long field here, so it keeps values beyond the int range.
	 */
	private long create_time;
	private int score;
	/**
	 * is_passed is an int, not a boolean, and nothing in this class limits its values.
	 */
	private int is_passed;
	private int organization_id;
	/**
	 * delate is a boxed Boolean, so it starts null and getDelate can return null; unboxing that
	 * result into a boolean throws NullPointerException.
	 */
	private Boolean delate;

	public void setId(int id) {
		this.id = id;
	}

	public int getId() {
		return id;
	}

	public void setPaper_id(int paper_id) {
		this.paper_id = paper_id;
	}

	public int getPaper_id() {
		return paper_id;
	}

	public void setPaper_title(String paper_title) {
		this.paper_title = paper_title;
	}

	public String getPaper_title() {
		return paper_title;
	}

	public void setPaper_number(int paper_number) {
		this.paper_number = paper_number;
	}

	public int getPaper_number() {
		return paper_number;
	}

	public void setGrade_title(String grade_title) {
		this.grade_title = grade_title;
	}

	public String getGrade_title() {
		return grade_title;
	}

	public void setGrade_thumbnail(String grade_thumbnail) {
		this.grade_thumbnail = grade_thumbnail;
	}

	public String getGrade_thumbnail() {
		return grade_thumbnail;
	}

	public void setCreate_time(long create_time) {
		this.create_time = create_time;
	}

	public long getCreate_time() {
		return create_time;
	}

	public void setScore(int score) {
		this.score = score;
	}

	public int getScore() {
		return score;
	}

	public void setIs_passed(int is_passed) {
		this.is_passed = is_passed;
	}

	public int getIs_passed() {
		return is_passed;
	}

	public void setOrganization_id(int organization_id) {
		this.organization_id = organization_id;
	}

	public int getOrganization_id() {
		return organization_id;
	}

	public void setDelate(Boolean delate) {
		this.delate = delate;
	}

	public Boolean getDelate() {
		return delate;
	}
}
