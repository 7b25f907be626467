/*
 * Parses an XML stream into a DOM and keeps its document element as the root that getRoot returns.
 * The constructor prints the package name and rejects a null stream with NullPointerException.
 * Where the parser supports it, external general and parameter entities are turned off. A parse
 * exception is only printed, so the document stays null and the failure surfaces as the second
 * NullPointerException. Callers therefore see one exception type for both null input and
 * unparsable XML.
 */
package tf56.goodstaxiowner.xml;

import com.draleno.module.common.constant.CommonInfo;

import java.io.InputStream;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class XmlDocument {
    private Element root;

    public XmlDocument(InputStream stream) {
        System.out.println("PKG_NAME:"+ CommonInfo.PKG_NAME);
        if(stream == null) {
            throw new NullPointerException("The inputstream is null");
        } else {
            Document document = null;

            try {
                DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
                try {
                    // keep external entities out of the parsed document
                    factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
                    factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
                } catch (ParserConfigurationException ignored) {
                    // the platform parser may not support these features
                }
                DocumentBuilder builder = factory.newDocumentBuilder();
                document = builder.parse(stream);
            } catch (Exception e) {
                System.out.println(e.getMessage());
            }

            if(document == null) {
                throw new NullPointerException("Can not parse the xml");
            } else {
                this.root = document.getDocumentElement();
            }
        }
    }

    public Element getRoot() {
        return this.root;
    }
}
