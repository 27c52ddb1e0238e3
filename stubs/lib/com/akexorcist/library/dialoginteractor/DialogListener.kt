// Stand-in for the akexorcist dialog-interactor library (not served): marker type for the
// listener interfaces a dialog reports to.
package com.akexorcist.library.dialoginteractor

interface DialogListener
