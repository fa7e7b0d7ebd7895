/*
 * Tests how XDaoFactory loads its definitions. A path-based factory picks up an edited XML file
 * once the file's modification time moves forward. DAOs can get their connections from a data
 * source bound in JNDI or from a jdbc:odbc data source name. An unknown resource type is rejected
 * while the factory is constructed.
 */
package robbie.dao.x;

import static org.junit.Assert.*;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import javax.naming.InitialContext;

import org.h2.jdbcx.JdbcDataSource;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class XDaoFactoryTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void daoFromFileIsReadAgainWhenEdited() throws Exception {
        File file = folder.newFile("dao.xml");
        InputStream in = getClass().getResourceAsStream("dao.xml");
        // Copying the resource to a temporary file lets the test edit the XML that the path-based
        // factory reads.
        Files.copy(in, file.toPath(), StandardCopyOption.REPLACE_EXISTING);
        XDaoFactory factory = new XDaoFactory(file.getPath());
        assertTrue(factory.createDaoInstance("person", getClass().getClassLoader()) instanceof StandaloneXDao);
        try {
            // Before the edit, no DAO has the id renamed, so the lookup fails.
            factory.createDaoInstance("renamed");
            fail();
        } catch (XDaoException expected) {
        }

        String xml = new String(Files.readAllBytes(file.toPath()), "UTF-8");
        Files.write(file.toPath(), xml.replace("<dao id=\"person\">", "<dao id=\"renamed\">").getBytes("UTF-8"));
        // Moving the timestamp 10000 ms forward makes the edited file look newer even where
        // file-system clocks are coarse.
        file.setLastModified(file.lastModified() + 10000);
        StandaloneXDao dao = (StandaloneXDao) factory.createDaoInstance("renamed");
        dao.openConnection();
        // The one query runs with a null parameter map.
        assertEquals(1, dao.executeQuery("one", null).size());
        dao.closeConnection();
    }

    private void assertQueryRuns(String daoId) throws Exception {
        XDaoFactory factory = new XDaoFactory(getClass().getResourceAsStream("dao.xml"));
        StandaloneXDao dao = (StandaloneXDao) factory.createDaoInstance(daoId);
        dao.openConnection();
        assertEquals(1, dao.executeQuery("one", null).size());
        dao.closeConnection();
    }

    @Test
    public void dataSourceResourceIsLookedUpByJndi() throws Exception {
        JdbcDataSource ds = new JdbcDataSource();
        ds.setURL("jdbc:h2:mem:ds");
        // dsDao is expected to reach the H2 data source through the JNDI name robbieDS.
        new InitialContext().bind("robbieDS", ds);
        assertQueryRuns("dsDao");
    }

    @Test
    public void jdbcOdbcResourceOpensTheDataSourceName() throws Exception {
        // The jdbc:odbc driver resolves data source robbieOdbc through this odbc.robbieOdbc
        // property to an H2 URL.
        System.setProperty("odbc.robbieOdbc", "jdbc:h2:mem:odbc");
        assertQueryRuns("odbcDao");
    }

    @Test(expected = XDaoException.class)
    public void unknownResourceTypeFails() throws Exception {
        // The unknown LDAP type makes the constructor itself throw, before any DAO is requested.
        String xml = "<xDao-factory><query-list/><resource-list><resource id=\"r\" type=\"LDAP\"/>"
                + "</resource-list><dao-list/></xDao-factory>";
        new XDaoFactory(new ByteArrayInputStream(xml.getBytes("UTF-8")));
    }
}
