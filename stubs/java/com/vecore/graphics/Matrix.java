// Stand-in for the closed VECore SDK (com.vecore): the SDK's matrix type.
package com.vecore.graphics;

public class Matrix extends android.graphics.Matrix {
}
