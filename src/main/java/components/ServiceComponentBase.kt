package components

/**
 * The service component: it injects each service through the injector interface of its
 * Hilt_X base (or the inject method below for one that has none).
 */
abstract class ServiceComponentBase :
    dagger.hilt.android.components.ServiceComponent,
    dagger.hilt.internal.GeneratedComponent,
    ir.mimelin.android.service.Hilt_AppFirebaseMessagingService.Injector,
    ir.mimelin.android.ui.widgets.Hilt_StackWidgetDestCardService.Injector,
    ir.mimelin.android.ui.widgets.Hilt_StackWidgetOriginCardService.Injector,
    ir.mimelin.android.ui.widgets.Hilt_WidgetQuickAccessService.Injector {
}
