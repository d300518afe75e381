/*
 * Declares ViewBinder as ShowcaseAdapter under another name, adding no members.
 */
package app.profit.view

interface ViewBinder : ShowcaseAdapter
