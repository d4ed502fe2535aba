/*
 * Holds one RecruitItems value; toString prints it, or null when it is unset.
 */
package com.jalnerel.train.model.recruit;

public class IMPositionInfoEntity {

    public RecruitItems recruit;

    @Override
    public String toString() {
        return "IMPositionInfoEntity{" +
                "recruit=" + recruit +
                '}';
    }
}
