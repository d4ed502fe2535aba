// Stand-in for the IM SDK's chat business service handed to chat advice; this stand-in has none to offer.
package com.alibaba.mobileim.aop.custom;

public class IMChattingBizService {
}
