/*
 * Pairs an id with a list of Integer answers behind plain getters and setters; the list stays null
 * until setSubmit_answer is called.
 */
package com.jalnerel.train.model.personal;

import java.util.ArrayList;

public class SubmitAnswer {
  private int id;
  private ArrayList<Integer> submit_answer;
public void setId(int id){
	this.id = id;
}
public int getId(){
    return id;
}
public void setSubmit_answer(ArrayList<Integer> submit_answer){
	this.submit_answer = submit_answer;
}
public ArrayList< Integer> getSubmit_answer(){
    return submit_answer;
}
}
