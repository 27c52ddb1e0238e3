/*
 * An AndroidX FileProvider subclass with no behavior of its own.
 */
package com.cylatra.easyapp.android.helper

import androidx.core.content.FileProvider

class EasyAppFileProvider : FileProvider() {
}
