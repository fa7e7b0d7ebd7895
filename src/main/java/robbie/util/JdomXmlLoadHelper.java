package robbie.util;

import java.io.IOException;
import java.io.InputStream;

import org.jdom.Element;
import org.jdom.JDOMException;
import org.jdom.input.SAXBuilder;

/**
 * JDOM을 이용한 XML 로드 유틸리티.
 */
public class JdomXmlLoadHelper {
    private JdomXmlLoadHelper() {
    }

    /**
     * An XML stream is parsed (validated when asked) and its root Element is returned.
     */
    public static Element load(InputStream in, boolean validate)
            throws JDOMException, IOException {
        return new SAXBuilder(validate).build(in).getRootElement();
    }
}
