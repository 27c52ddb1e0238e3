/*
 * Declares Event, a memberless marker type that other classes implement.
 */
package com.cylatra.easyapp.android.vo.ui.core

interface Event
