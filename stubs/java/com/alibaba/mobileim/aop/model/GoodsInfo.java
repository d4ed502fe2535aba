// Stand-in for the IM SDK's goods card info: an advice may return one for a URL; this stand-in shows none.
package com.alibaba.mobileim.aop.model;

public class GoodsInfo {
}
