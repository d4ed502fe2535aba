/*
 * Plain holder for one user's numeric id, ali_id, nickname and real name, with a toString that
 * prints all four.
 */
package com.jalnerel.train.model;

public class RealNickNameData {
    public int id;
    public String ali_id;
    public String nick_name;
    public String real_name;

    @Override
    public String toString() {
        return "RealNickNameData{" +
                "id=" + id +
                ", ali_id='" + ali_id + '\'' +
                ", nick_name='" + nick_name + '\'' +
                ", real_name='" + real_name + '\'' +
                '}';
    }
}
