/*
 * Only redirects: on creation it opens the news list and finishes itself, so going back from that
 * list skips this screen.
 */
package com.cylatra.easyapp.android.ui.news

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.cylatra.easyapp.android.ui.news.list.NewsListActivity

class CommunicationNewsActivity : AppCompatActivity() {

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    startActivity(Intent(this, NewsListActivity::class.java))
    finish()
  }
}
