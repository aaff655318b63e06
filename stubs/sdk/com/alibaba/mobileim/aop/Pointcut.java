// Stand-in for the Alibaba feedback SDK (com.alibaba.mobileim.aop): the point an advice customises, given to its
// constructor.
package com.alibaba.mobileim.aop;

public interface Pointcut {
}
