/*
 * Lists the binding classes by the file names in the databinding source folder and loads each one
 * by reflection. It calls each class's static inflate(LayoutInflater, ViewGroup, Boolean) with a
 * throwaway FrameLayout parent, then asserts that every public instance field of the result is
 * non-null. The lower bound on the count makes an empty listing fail instead of passing with
 * nothing checked.
 */
package com.vallelix

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.FragmentActivity
import nl.vallelix.pennconnect.R
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Robolectric
import java.io.File
import java.lang.reflect.Modifier

@RunWith(RobolectricTestRunner::class)
class BindingsInflateTest {
    @Test
    fun everyCommittedBindingInflatesAndBindsEveryView() {
        // Inflated in an activity, where a FragmentContainerView may name its fragment.
        val context = Robolectric.buildActivity(FragmentActivity::class.java).setup().get().apply { setTheme(R.style.AppTheme) }
        val inflater = context.layoutInflater
        val names = File("src/main/java/nl/vallelix/vallelix/databinding").list()!!.map { it.removeSuffix(".java") }
        assertTrue(names.size >= 27)
        for (name in names) {
            val type = Class.forName("nl.vallelix.vallelix.databinding.$name")
            // javaPrimitiveType matches the primitive boolean parameter; Boolean::class.java would
            // name java.lang.Boolean, and getMethod would throw NoSuchMethodException.
            val inflate = type.getMethod("inflate", LayoutInflater::class.java, ViewGroup::class.java, Boolean::class.javaPrimitiveType)
            val binding = inflate.invoke(null, inflater, FrameLayout(context), false)
            // type.fields holds public fields only, inherited ones included; static fields are
            // skipped, and the assertion message names the binding and the field.
            type.fields.filter { !Modifier.isStatic(it.modifiers) }.forEach { assertNotNull("$name.${it.name}", it.get(binding)) }
        }
    }
}
