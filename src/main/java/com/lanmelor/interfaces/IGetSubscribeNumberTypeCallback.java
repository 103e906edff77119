package com.lanmelor.interfaces;

import com.lanmelor.model.attentionlist.PublicNumberType;

/** Result of loading the self-media author categories. */
public interface IGetSubscribeNumberTypeCallback {
    void updateNumberType(PublicNumberType numberType);

    void updateNumberTypeError();
}
