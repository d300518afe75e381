// Stand-in for the splitties library (views recyclerview); no registry here serves it.
package splitties.views.recyclerview

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

fun verticalLayoutManager(): LinearLayoutManager = LinearLayoutManager(null, RecyclerView.VERTICAL, false)

fun horizontalLayoutManager(): LinearLayoutManager = LinearLayoutManager(null, RecyclerView.HORIZONTAL, false)
