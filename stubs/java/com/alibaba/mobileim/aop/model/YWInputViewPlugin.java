// Stand-in for the IM SDK's input view plugin: this stand-in's reply bar has no plugins.
package com.alibaba.mobileim.aop.model;

public class YWInputViewPlugin {
}
