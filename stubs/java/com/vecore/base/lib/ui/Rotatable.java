// Stand-in for the closed VECore SDK (com.vecore.base): views that follow the device orientation.
package com.vecore.base.lib.ui;

public interface Rotatable {
    void setOrientation(int degree);
}
