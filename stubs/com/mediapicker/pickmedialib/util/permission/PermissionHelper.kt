// Stand-in for the app maker's picker/image library, which no registry serves: runtime permission
// requests through the activity's result registry.
package com.mediapicker.pickmedialib.util.permission

import android.content.Context
import android.content.pm.PackageManager
import androidx.activity.ComponentActivity
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import java.util.concurrent.atomic.AtomicInteger

object PermissionHelper {
    private val nextKey = AtomicInteger()

    interface PermissionCallback {
        fun onGranted()
        fun onDenied() {}
    }

    @JvmStatic
    fun hasPermission(context: Context, permission: String): Boolean =
        ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED

    @JvmStatic
    fun request(activity: ComponentActivity, reason: String, callback: PermissionCallback, vararg permissions: String) {
        if (permissions.all { hasPermission(activity, it) }) {
            callback.onGranted()
            return
        }
        val key = "permission_helper_" + nextKey.incrementAndGet()
        var launcher: ActivityResultLauncher<Array<String>>? = null
        val registered: ActivityResultLauncher<Array<String>> = activity.activityResultRegistry.register(
            key, ActivityResultContracts.RequestMultiplePermissions()
        ) { result ->
            launcher?.unregister()
            val granted = permissions.all { result?.get(it) == true || hasPermission(activity, it) }
            if (granted) callback.onGranted() else callback.onDenied()
        }
        launcher = registered
        registered.launch(arrayOf(*permissions))
    }
}
