// Stand-in for the IM SDK's point cut: what an advice is bound to (see PointCutEnum).
package com.alibaba.mobileim.aop;

public interface Pointcut {
}
