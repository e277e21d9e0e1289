package videoeditor.effect.videomaker.ui.shop;

/**
 * Injection entry point for ShopActivity, reached by casting HiltShopActivityBase's generated
 * component.
 */
public interface ShopActivityComponent {

   void inject(ShopActivity shopActivity);
}
