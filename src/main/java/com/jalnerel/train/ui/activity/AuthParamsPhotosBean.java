/*
 * Serializable holder of three photo strings: head, card back, card front.
 */
package com.jalnerel.train.ui.activity;

import java.io.Serializable;

class AuthParamsPhotosBean implements Serializable {
    public String head;
    public String card_back;
    public String card_front;
}
