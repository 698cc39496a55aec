/*
 * Turns the add-expense form into a new expense on the current trip when invoked, since the class
 * is a no-argument function usable as a click callback. It reads every view first, then validates,
 * and only a fully valid form changes the trip, saves it and returns to the dashboard.
 */
package com.torrolor.qattatna

import android.widget.CheckBox
import android.widget.EditText
import android.widget.Spinner
import com.torrolor.qattatna.MainActivity.Expense
import com.torrolor.qattatna.MainActivity.Person
import com.torrolor.qattatna.MainActivity.Trip

internal class AddExpenseHandler(
    private val nameInput: EditText,
    private val amountInput: EditText,
    private val expenseCurrencySpinner: Spinner,
    private val expenseRateInput: EditText,
    private val trip: Trip,
    private val payerSpinner: Spinner,
    private val checks: List<Pair<Person, CheckBox>>,
    private val activity: MainActivity,
    private val categorySpinner: Spinner,
    private val noteInput: EditText
) : () -> Unit {
    override fun invoke() {
        val name = nameInput.text.toString().trim()
        // Text that does not parse becomes 0.0, so it is rejected by the amount check below
        // instead of throwing.
        val amountOriginal = amountInput.text.toString().trim().toDoubleOrNull() ?: 0.0
        val currency = expenseCurrencySpinner.selectedItem.toString()
        val rate = expenseRateInput.text.toString().trim().toDoubleOrNull() ?: 0.0
        // The spinner position indexes trip.people directly, so the spinner must list people in
        // the same order as the trip.
        val payer = trip.people[payerSpinner.selectedItemPosition]
        // Participants are the ids of people whose checkbox is ticked, in the order of checks.
        val ids = checks.filter { it.second.isChecked }.map { it.first.id }
        when {
            // The when takes only the first failing branch, so the user sees one message at a
            // time, checked as name and amount, then rate, then participants.
            name.isBlank() || amountOriginal <= 0 -> activity.toast("أدخل اسم العملية والمبلغ")
            rate <= 0 -> activity.toast("أدخل سعر صرف صحيح للعملية")
            ids.isEmpty() -> activity.toast("اختر مشتركًا واحدًا على الأقل")
            else -> {
                // amountTrip is in the trip's currency, for example 50 at rate 3.75 gives 187.5.
                trip.expenses.add(
                    Expense(
                        id = activity.newId("expense"),
                        name = name,
                        category = categorySpinner.selectedItem.toString(),
                        currency = currency,
                        rateToTripCurrency = rate,
                        amountOriginal = amountOriginal,
                        amountTrip = amountOriginal * rate,
                        payerId = payer.id,
                        participantIds = ids,
                        notes = noteInput.text.toString().trim(),
                        createdAt = activity.now()
                    )
                )
                trip.updatedAt = activity.now()
                // The trip is saved before the dashboard is shown, so the stored trip already
                // holds the new expense.
                activity.saveTrip()
                activity.showDashboard()
            }
        }
    }
}
