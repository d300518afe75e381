// Stands in for Fragmentation's FragmentAnimator (me.yokeyword.fragmentation.anim): the enter, exit,
// pop-enter and pop-exit animation resources of a fragment; 0 means none.
package me.yokeyword.fragmentation.anim

class FragmentAnimator(val enter: Int, val exit: Int, val popEnter: Int, val popExit: Int)
