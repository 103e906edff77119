// Stand-in for the closed Tencent IM SDK v4 (com.tencent.imsdk): one element of a message.
package com.tencent.imsdk;

public class TIMElem {
}
