package adapter

import androidx.recyclerview.widget.RecyclerView

/** The base of the list adapters a list screen is given. */
abstract class BaseListAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>()
