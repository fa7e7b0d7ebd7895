import java.util.HashMap;
import java.util.Map;

import robbie.dao.x.StandaloneXDao;
import robbie.dao.x.XDaoFactory;

/**
 * Reads example/example.xml, fills a PERSON table in an H2 database and prints the rows whose
 * FIRST_NAME starts with the first argument (all rows when none is given).
 */
public class Example {

    public static class Person {
        private int id;
        private String firstName;
        public Person(int id, String firstName) {
            this.id = id;
            this.firstName = firstName;
        }
        public int getId() { return id; }
        public String getFirstName() { return firstName; }
    }

    public static void main(String[] args) throws Exception {
        XDaoFactory factory = new XDaoFactory("example/example.xml");
        StandaloneXDao dao = (StandaloneXDao) factory.createDaoInstance("person");
        dao.openConnection();
        dao.setAutoCommit(false);
        dao.executeUpdate("create", new HashMap());
        Map ann = new HashMap();
        ann.put("id", new Integer(1));
        ann.put("firstName", "Ann");
        dao.executeUpdate("insert", ann);
        dao.executeUpdate("insert", new Person(2, "Bob"));
        dao.executeUpdate("insert", new Person(3, "Alice"));
        dao.commit();

        Map params = new HashMap();
        if (args.length > 0) {
            params.put("name", args[0]);
        }
        System.out.println(dao.executeQuery("find", params));
        dao.closeConnection();
    }
}
