/*
 * Plain holder of seven int settings, each with a getter and setter. It has no Parcelable support
 * and no logic, so every field stays 0 until it is set.
 */
package com.jalnerel.train.model.business;

public class BusinessConfig {

  /**
   * Nothing in this class reads or checks these values, so any meaning given to them lies with the
   * caller.
   */
  private int curriculum;

  private int forum;
  private int kpi;
  private int exam;
  private int kpi_this_month;
  private int recruit;
  private int live;
  public int getCurriculum() {
    return curriculum;
  }

  public void setCurriculum(int curriculum) {
    this.curriculum = curriculum;
  }

  public int getForum() {
    return forum;
  }

  public void setForum(int forum) {
    this.forum = forum;
  }

  public int getKpi() {
    return kpi;
  }

  public void setKpi(int kpi) {
    this.kpi = kpi;
  }

  public int getExam() {
    return exam;
  }

  public void setExam(int exam) {
    this.exam = exam;
  }

  public int getKpi_this_month() {
    return kpi_this_month;
  }

  public void setKpi_this_month(int kpi_this_month) {
    this.kpi_this_month = kpi_this_month;
  }

  public int getRecruit() {
    return recruit;
  }

  public void setRecruit(int recruit) {
    this.recruit = recruit;
  }

  public int getLive() {
    return live;
  }

  public void setLive(int live) {
    this.live = live;
  }
}
