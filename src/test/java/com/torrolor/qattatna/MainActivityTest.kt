/*
 * Drives the activity under Robolectric through the screens it builds: creating a trip, rejecting
 * incomplete forms, adding expenses, and checking the saved file through a fresh activity. The
 * helpers reach widgets by walking the ScrollView and LinearLayout that show builds, so they
 * depend on that nesting and on field order. The trip file persists within a test, so calling
 * start after a save reloads the trip instead of showing the new-trip form.
 */
package com.torrolor.qattatna

import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.EditText
import android.widget.Spinner
import android.widget.TextView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    /**
     * setup runs the lifecycle through onCreate, so the trip file decides the first screen.
     */
    private fun start() = Robolectric.buildActivity(MainActivity::class.java).setup().get()

    private fun MainActivity.views(): List<View> {
        // Walks from the content view to the ScrollView and then to the LinearLayout; that
        // layout's children are the screen's widgets.
        val list = (findViewById<ViewGroup>(android.R.id.content)!!.getChildAt(0) as ViewGroup).getChildAt(0) as ViewGroup
        return (0 until list.childCount).map { list.getChildAt(it) }
    }

    private fun MainActivity.inputs() = views().filterIsInstance<EditText>()

    /**
     * Buttons, CheckBoxes and EditTexts are TextViews too, so their text is included; joining with
     * newlines lets assertions span consecutive rows.
     */
    private fun MainActivity.shown() = views().filterIsInstance<TextView>().joinToString("\n") { it.text }

    /**
     * Matches the first view whose text equals the label, which is how buttons are found.
     */
    private fun MainActivity.click(text: String) = views().first { (it as? TextView)?.text == text }.performClick()

    private fun createTrip(name: String): MainActivity {
        val activity = start()
        val inputs = activity.inputs()
        // Fills name, country, rate and people by position; the spinner is not an EditText, so the
        // currency stays on its first entry, SAR. The people text includes a blank line and a
        // padded name.
        listOf(name, "تركيا", "3.75", "سارة\n\n علي ").forEachIndexed { i, text -> inputs[i].setText(text) }
        activity.click("ابدأ الرحلة")
        return activity
    }

    @Test
    fun createsTripAndReopensOnIt() {
        // A blank name must be rejected with a toast, leaving no trip and the form still on
        // screen.
        val blank = createTrip(" ")
        assertEquals("com.torrolor.qattatna", blank.packageName)
        assertEquals("أكمل اسم الرحلة والدولة وسعر الصرف", ShadowToast.getTextOfLatestToast())
        assertNull(blank.trip)
        assertTrue(blank.shown().contains("ابدأ الرحلة"))

        val activity = createTrip("إسطنبول")
        assertEquals(listOf("سارة", "علي"), activity.trip!!.people.map { it.name })
        assertTrue(activity.shown().contains("إسطنبول - تركيا (SAR)\nالمشاركون: سارة، علي"))

        // A new activity reads the file that the previous one wrote.
        val reopened = start()
        assertEquals(activity.trip, reopened.trip)
        assertTrue(reopened.shown().contains("إسطنبول - تركيا"))
    }

    @Test
    fun addsExpenseThatIsSaved() {
        val activity = createTrip("إسطنبول")
        val trip = activity.trip!!
        activity.click("إضافة عملية")
        // The first three EditTexts are name, amount and rate; the note comes after the
        // checkboxes.
        val (name, amount, rate) = activity.inputs()
        val checks = activity.views().filterIsInstance<CheckBox>()
        // Each rejected save must show its message and leave the expenses list empty.
        fun saveWith(toast: String) {
            activity.click("حفظ")
            assertEquals(toast, ShadowToast.getTextOfLatestToast())
            assertTrue(trip.expenses.isEmpty())
        }
        amount.setText("100")
        saveWith("أدخل اسم العملية والمبلغ")
        name.setText("عشاء")
        rate.setText("0")
        saveWith("أدخل سعر صرف صحيح للعملية")
        rate.setText("3.75")
        checks.forEach { it.isChecked = false }
        saveWith("اختر مشتركًا واحدًا على الأقل")

        checks.forEach { it.isChecked = true }
        // The second spinner is the payer, and position 1 is the second person.
        activity.views().filterIsInstance<Spinner>()[1].setSelection(1)
        activity.click("حفظ")
        val expense = trip.expenses.single()
        assertEquals(375.0, expense.amountTrip, 1e-9)
        assertEquals(trip.people[1].id, expense.payerId)
        assertEquals(trip.people.map { it.id }, expense.participantIds)
        assertTrue(activity.shown().contains("عدد العمليات: 1\nإجمالي المصاريف: 375.0 SAR\nعشاء: 375.0 SAR - علي"))

        activity.click("إضافة عملية")
        // Sets only the name and amount; the rate stays at 1 and everyone stays checked, so 20 is
        // added to 375.0.
        activity.inputs().take(2).forEachIndexed { i, input -> input.setText(listOf("تاكسي", "20")[i]) }
        activity.click("حفظ")
        assertTrue(activity.shown().contains("عدد العمليات: 2\nإجمالي المصاريف: 395.0 SAR"))
        // The reloaded trip must equal the one in memory, expenses included.
        assertEquals(trip, start().trip)
    }
}
