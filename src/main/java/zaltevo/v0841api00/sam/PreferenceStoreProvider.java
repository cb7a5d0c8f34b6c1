package zaltevo.v0841api00.sam;

public interface PreferenceStoreProvider
{
    /**
     * Returns the instance of {@link PreferenceStore PreferenceStore}.
     *
     * @return PreferenceStore
     */
    PreferenceStore getPreferenceStore();
}
