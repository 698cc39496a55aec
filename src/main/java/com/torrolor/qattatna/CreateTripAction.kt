/*
 * Builds a new trip from the setup form when invoked and replaces the activity's current trip with
 * it. It reads the form, rejects missing name, country or rate, creates one person per entered
 * name, then saves and shows the dashboard.
 */
package com.torrolor.qattatna

import android.widget.EditText
import android.widget.Spinner
import com.torrolor.qattatna.MainActivity.Person
import com.torrolor.qattatna.MainActivity.Trip

internal class CreateTripAction(
    private val tripNameInput: EditText,
    private val countryInput: EditText,
    private val currencySpinner: Spinner,
    private val rateInput: EditText,
    private val peopleInput: EditText,
    private val activity: MainActivity
) : () -> Unit {
    override fun invoke() {
        val name = tripNameInput.text.toString().trim()
        val country = countryInput.text.toString().trim()
        val currency = currencySpinner.selectedItem.toString()
        val rate = rateInput.text.toString().trim().toDoubleOrNull() ?: 0.0
        // Names come one per line, trimmed, with blank lines dropped, so "A\n\n B " gives A and B.
        val names = peopleInput.text.toString().split("\n").map { it.trim() }.filter { it.isNotBlank() }
        // Returning here leaves activity.trip unchanged.
        if (name.isBlank() || country.isBlank() || rate <= 0) return activity.toast("أكمل اسم الرحلة والدولة وسعر الصرف")
        // Without entered names the trip starts with a single default person
        activity.trip = Trip(name, country, currency, rate, (if (names.isEmpty()) listOf("أنا") else names).map {
            // Each person gets a fresh id from newId.
            Person(
                activity.newId("person"),
                it
            )
        }.toMutableList(), mutableListOf(), activity.now(), activity.now())
        // The save runs after activity.trip is replaced, so it stores the new trip.
        activity.saveTrip()
        activity.showDashboard()
    }
}
