package app.editor.config;

/** Told by SplicingParserTask when the bundled splicings are in; starts the splicing config fetch. */
public interface SplicingCallback {
    void loadSplicingConfig();
}
