// Stand-in for Anko's startActivity extension (org.jetbrains.anko, not served here): hands the pairs
// on to AnkoInternals.internalStartActivity, which starts the activity with them as extras.
package org.jetbrains.anko

import android.app.Activity
import android.content.Context
import org.jetbrains.anko.internals.AnkoInternals

inline fun <reified T : Activity> Context.startActivity(vararg params: Pair<String, Any?>) =
    AnkoInternals.internalStartActivity(this, T::class.java, params)
