package zaltevo.v0841api00.sam.volume;

import zaltevo.v0841api00.sam.SamResource;

import java.util.ResourceBundle;

import javax.swing.Icon;

class Resource extends SamResource {

    //** Private class variables for the resource bundle
    
    //Resource Bundle
    private static ResourceBundle m_Resource = null;
    
    //Resource String File Name
    private final static String VOLUME_RESOURCE_BUNDLE =
              new String("volume/VolumeStrings");	
	
    //** Constructors
    
    //Do not allow use of the default constructor
    protected Resource() {
    }

    //** Get methods
	
    /**
     * Method is used to get a mnemonic from the resource bundle.
     * @param key mnemonic key 
     * @return mnemonic value
     */
    public static char getChar(String key) {

	if (m_Resource == null) {
	    m_Resource = getResourceBundle(VOLUME_RESOURCE_BUNDLE);
	}

	return getChar(key, m_Resource);
    }
	
    /**
     * Method is used to get an icon from the resource bundle.
     * @param componentClass class used to locate the icon
     * @param key icon key 
     * @return icon value
     */
    public static Icon getIcon(Class componentClass, String key){

	if(m_Resource == null) {
	    m_Resource = getResourceBundle(VOLUME_RESOURCE_BUNDLE);
	}

	return getIcon(componentClass, key, m_Resource);
    }
	
    /**
     * Method is used to get a string from the resource bundle.
     * @param key string key 
     * @return string value
     */
    public static String getString(String key) {

	if(m_Resource == null) {
	    m_Resource = getResourceBundle(VOLUME_RESOURCE_BUNDLE);
	}

	return getString(key, m_Resource);
    }
}
