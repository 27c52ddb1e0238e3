/*
 * Extends FileProvider without adding anything, giving the library its own provider class.
 */
package com.scanlibrary;

import androidx.core.content.FileProvider;

public class ScanLibraryFileProvider extends FileProvider {

}
