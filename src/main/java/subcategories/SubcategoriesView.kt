package subcategories

/** The invitee-history screen as the app's component names it. */
interface SubcategoriesView : invitees.InviteesView
