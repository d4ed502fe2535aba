/*
 * Response wrapper extending BaseObject whose public data is a list of OfferListItem entries.
 */
package com.jalnerel.train.model.orders;

import com.jalnerel.train.model.base.BaseObject;

import java.util.ArrayList;

public class OfferListDataBean extends BaseObject {

    public ArrayList<OfferListItem> data;

}
