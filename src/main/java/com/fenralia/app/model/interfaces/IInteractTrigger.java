package com.fenralia.app.model.interfaces;

import android.os.Bundle;

/**
 * A host that runs a column's interaction (ambush) when the column is shown.
 */
public interface IInteractTrigger {
    void clearLastAction();

    void triggerAmbushAction(Bundle args);
}
