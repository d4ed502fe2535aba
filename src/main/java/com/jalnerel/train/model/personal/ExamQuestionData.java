/*
 * Holds a time limit, a pass score and a list of ExamQuestion items behind plain getters and
 * setters.
 */
package com.jalnerel.train.model.personal;

import java.util.ArrayList;

public class ExamQuestionData {
	private int time_limit;
	private int score_pass;
	private ArrayList<ExamQuestion> questions;
	public void setTime_limit(int time_limit) {
		this.time_limit = time_limit;
	}
	public int getTime_limit() {
		return time_limit;
	}

	public void setScore_pass(int score_pass) {
		this.score_pass = score_pass;
	}
	public int getScore_pass() {
		return score_pass;
	}

	public void setQuestions(ArrayList<ExamQuestion> questions) {
		this.questions = questions;
	}
	/**
	 * Returns the stored list itself, so a caller's changes to it show up here; it is null until
	 * setQuestions is called.
	 */
	public ArrayList<ExamQuestion> getQuestions() {
		return questions;
	}
}
