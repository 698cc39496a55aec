/*
 * Keeps one trip, with its people and expenses, in a private file written by Java serialization,
 * and builds each screen in code. On start, the stored trip is read back and the dashboard is
 * shown; otherwise the new-trip form is shown. Each form hands its widgets and this activity to an
 * action object, and the tests show that after a successful create or save, trip holds the result
 * and the dashboard displays it. Every screen is a vertical list inside a ScrollView, and show
 * replaces it whole.
 */
package com.torrolor.qattatna

import android.app.Activity
import android.os.Bundle
import android.text.InputType
import android.view.View
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.Spinner
import android.widget.TextView
import android.widget.Toast
import java.io.ObjectInputStream
import java.io.ObjectOutputStream
import java.io.Serializable
import java.util.UUID

class MainActivity : Activity() {
    /**
     * Expenses refer to people by id, and names are looked up through that id only for display.
     */
    data class Person(val id: String, val name: String) : Serializable

    /**
     * amountTrip is the amount converted to the trip currency; in the test, 100 at rate 3.75 is
     * stored as 375.0.
     */
    data class Expense(
        val id: String,
        val name: String,
        val category: String,
        val currency: String,
        val rateToTripCurrency: Double,
        val amountOriginal: Double,
        val amountTrip: Double,
        val payerId: String,
        val participantIds: List<String>,
        val notes: String,
        val createdAt: Long
    ) : Serializable

    /**
     * The people and expenses lists are changed in place, so anyone holding this Trip sees new
     * expenses. Data-class equality compares contents, which lets the tests match a reloaded trip.
     */
    data class Trip(
        val name: String,
        val country: String,
        val currency: String,
        val rate: Double,
        val people: MutableList<Person>,
        val expenses: MutableList<Expense>,
        val createdAt: Long,
        var updatedAt: Long
    ) : Serializable

    /**
     * Stays null until a trip is loaded or created, and showDashboard requires it to be set.
     */
    var trip: Trip? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // getFileStreamPath looks in the same private directory that openFileInput and
        // openFileOutput use, so this check decides between reloading and a first run.
        if (getFileStreamPath(TRIP_FILE).exists()) {
            // Reads the single object that saveTrip wrote; because no serialVersionUID is
            // declared, changing these classes can make older files unreadable.
            trip = ObjectInputStream(openFileInput(TRIP_FILE)).use { it.readObject() as Trip }
            showDashboard()
        } else {
            showNewTrip()
        }
    }

    fun toast(message: String) = Toast.makeText(this, message, Toast.LENGTH_SHORT).show()

    /**
     * A random UUID makes ids unique without keeping a counter.
     */
    fun newId(prefix: String) = "$prefix-${UUID.randomUUID()}"

    fun now() = System.currentTimeMillis()

    /**
     * MODE_PRIVATE replaces the file, so each save writes the whole current trip.
     */
    fun saveTrip() = ObjectOutputStream(openFileOutput(TRIP_FILE, MODE_PRIVATE)).use { it.writeObject(trip) }

    /**
     * The tests fill EditTexts by position (name, country, rate, people), so reordering these
     * fields breaks them.
     */
    private fun showNewTrip() {
        val name = input("اسم الرحلة")
        val country = input("الدولة")
        val currency = spinner(CURRENCIES)
        val rate = input("سعر الصرف", NUMBER)
        // Multi-line so that each line can name one participant; the test shows that blank lines
        // are dropped and names are trimmed.
        val people = input("المشاركون، اسم في كل سطر", InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_MULTI_LINE)
        show(name, country, currency, rate, people, button("ابدأ الرحلة", CreateTripAction(name, country, currency, rate, people, this)))
    }

    fun showDashboard() {
        // Throws if no trip has been loaded or created.
        val trip = trip!!
        // Maps id to name to show each expense's payer.
        val names = trip.people.associate { it.id to it.name }
        // The total sums amountTrip, so every figure is in the trip currency; 375.0 plus 20.0
        // shows as 395.0. One row per expense is spread in before the two buttons.
        show(
            label("${trip.name} - ${trip.country} (${trip.currency})"),
            label("المشاركون: " + trip.people.joinToString("، ") { it.name }),
            label("عدد العمليات: ${trip.expenses.size}"),
            label("إجمالي المصاريف: ${trip.expenses.sumOf { it.amountTrip }} ${trip.currency}"),
            *trip.expenses.map { label("${it.name}: ${it.amountTrip} ${trip.currency} - ${names[it.payerId]}") }.toTypedArray(),
            button("إضافة عملية") { showAddExpense(trip) },
            button("رحلة جديدة") { showNewTrip() }
        )
    }

    private fun showAddExpense(trip: Trip) {
        val name = input("اسم العملية")
        val amount = input("المبلغ", NUMBER)
        // Starts on the trip currency.
        val currency = spinner(CURRENCIES).apply { setSelection(CURRENCIES.indexOf(trip.currency)) }
        // A default rate of 1 fits expenses already in the trip currency; the test's second
        // expense keeps it, so 20 counts as 20.
        val rate = input("سعر الصرف إلى عملة الرحلة", NUMBER).apply { setText("1") }
        // Spinner positions follow the order of trip.people, which is how a selection maps to a
        // person.
        val payer = spinner(trip.people.map { it.name })
        val category = spinner(listOf("طعام", "سكن", "مواصلات", "تسوق", "أخرى"))
        val note = input("ملاحظة")
        // Pairs each person with a checkbox, all ticked by default, so an expense is shared by
        // everyone unless someone is unticked.
        val checks = trip.people.map { it to CheckBox(this).apply { text = it.name; isChecked = true } }
        show(
            name, amount, currency, rate, payer, category, *checks.map { it.second }.toTypedArray(), note,
            button("حفظ", AddExpenseHandler(name, amount, currency, rate, trip, payer, checks, this, category, note))
        )
    }

    private fun input(hint: String, type: Int = InputType.TYPE_CLASS_TEXT) =
        EditText(this).apply { this.hint = hint; inputType = type }

    private fun spinner(items: List<String>) =
        Spinner(this).apply { adapter = ArrayAdapter(this@MainActivity, android.R.layout.simple_spinner_item, items) }

    private fun label(text: String) = TextView(this).apply { this.text = text }

    private fun button(text: String, action: () -> Unit) =
        Button(this).apply { this.text = text; setOnClickListener { action() } }

    /**
     * Replaces the whole content view, so each screen must build fresh widgets.
     */
    private fun show(vararg views: View) = setContentView(ScrollView(this).apply {
        addView(LinearLayout(this@MainActivity).apply {
            orientation = LinearLayout.VERTICAL
            views.forEach { addView(it) }
        })
    })

    private companion object {
        const val TRIP_FILE = "trip.ser"
        // Decimal digits without TYPE_NUMBER_FLAG_SIGNED, so the keyboard offers no minus sign.
        const val NUMBER = InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL
        val CURRENCIES = listOf("SAR", "USD", "EUR", "GBP", "AED", "TRY", "EGP")
    }
}
