/*
 * Plain holder of five public ints (star, star1_1 to star1_3, and total) with no behavior.
 */
package com.jalnerel.train.model.orders;

public class EvaHeader {

    public int star;
    public int star1_1;
    public int star1_2;
    public int star1_3;
    public int total;

}
