/*
 * A one-column picker dialog built on NumberPicker. setValues fills the wheel, and the sure button
 * reports the row under the wheel with its text, then closes. An empty array still gives the
 * picker one blank row.
 */
package com.fenralia.app.appfactory.dialog

import android.app.Dialog
import android.content.Context
import android.widget.NumberPicker
import android.widget.TextView
import com.fenralia.app.appfactory.R

/** 单列滚轮选择：确定时回调所选的位置和文字 */
class ColumnWheelDialog(
    context: Context,
    values: Array<String>,
    private val selected: Int,
    mainColor: Int,
    private val onChosen: (Int, String) -> Unit
) : Dialog(context) {

    private val picker: NumberPicker
    private var values: Array<String> = values

    init {
        setContentView(R.layout.account_dialog_column_wheel)
        picker = findViewById(R.id.account_wheel)!!
        val sure = findViewById<TextView>(R.id.sureButton)!!
        sure.setTextColor(mainColor)
        findViewById<TextView>(R.id.cancelTv)!!.setOnClickListener { dismiss() }
        sure.setOnClickListener {
            // With no values, the one blank row stands for nothing, so the dialog closes without
            // calling onChosen.
            if (this.values.isNotEmpty()) {
                onChosen(picker.value, this.values[picker.value])
            }
            dismiss()
        }
        setValues(values)
    }

    fun setValues(values: Array<String>) {
        this.values = values
        // The old labels are cleared before the range changes, so NumberPicker never holds the new
        // range against a shorter label array left over from before.
        picker.displayedValues = null
        picker.minValue = 0
        picker.maxValue = if (values.isEmpty()) 0 else values.size - 1
        picker.displayedValues = if (values.isEmpty()) arrayOf("") else values
        // An index outside the array falls back to the first row. For example, selected 5 with
        // three values lands on row 0.
        picker.value = if (selected in values.indices) selected else 0
    }
}
