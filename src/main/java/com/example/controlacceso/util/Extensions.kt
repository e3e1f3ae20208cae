/*
 * Holds small shared helpers: date formatting from epoch milliseconds, conversion of ISO-style
 * timestamps to a day-first display form, reading a raw resource as text, and starting an activity
 * in a fresh task.
 */
package com.example.controlacceso.util

import android.content.Context
import android.content.Intent
import android.content.res.Resources
import androidx.annotation.RawRes
import androidx.appcompat.app.AppCompatActivity
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

const val DD_MM_YYYY_HH_MM = "dd/MM/yyyy HH:mm"
const val YYYY_MM_DD_T_HH_MM_SS = "yyyy-MM-dd'T'HH:mm:ss"

fun Long.toDateFormat(pattern: String): String {
    val formatter = SimpleDateFormat(pattern, Locale.US)
    return formatter.format(this)
}

/**
 * Parses "yyyy-MM-dd'T'HH:mm:ss" text and re-renders it as "dd/MM/yyyy HH:mm", dropping the
 * seconds. Text that fails to parse yields "" because the exception is swallowed.
 */
fun String.toNormalFormat(): String {
    val inputDateFormat = SimpleDateFormat(YYYY_MM_DD_T_HH_MM_SS, Locale.US)
    val outputDateFormat = SimpleDateFormat(DD_MM_YYYY_HH_MM, Locale.US)
    var formattedDate = ""
    try {
        val date: Date? = inputDateFormat.parse(this)
        formattedDate = date?.let { outputDateFormat.format(it) }.orEmpty()
    } catch (_: Exception) {}

    return formattedDate
}

/**
 * Reads the whole resource into a single string, and use closes the stream even if reading fails.
 */
fun Resources.getRawText(@RawRes file: Int): String = openRawResource(file).bufferedReader().use { it.readText() }

inline fun <reified T: AppCompatActivity> Context.goToNewActivity() {
    startActivity(Intent(this, T::class.java).apply {
        // CLEAR_TASK needs NEW_TASK and removes the existing task's activities, so T becomes the
        // only screen and back does not return to the caller.
        flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
    })
}
